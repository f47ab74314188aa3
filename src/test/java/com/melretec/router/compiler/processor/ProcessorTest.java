/*
 * Runs javac with annotation processing only on a source file written into a temporary folder,
 * then checks the text of the generated tables. The test class path is passed to javac, so the
 * router processors are found there. process writes into out under the temporary root and
 * generated reads back from that same folder. The first test checks the route and service tables.
 * The second removes the Android classes from the class path and checks that no route table is
 * written while javac still succeeds.
 */
package com.melretec.router.compiler.processor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessorTest {

    /**
     * The folder is new for each test. Because process creates a folder named out in it, each test
     * can call process only once, since newFolder fails when the name already exists.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the source generated for the class name in package com.melretec.router; if that file
     * was not written, the read throws and the test fails.
     */
    private String generated(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), "out/com/melretec/router/" + name + ".java").toPath()), "UTF-8");
    }

    private void process(File src, String classpath) throws Exception {
        File out = tmp.newFolder("out");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
        Iterable<? extends JavaFileObject> units = files.getJavaFileObjects(src);
        java.io.StringWriter log = new java.io.StringWriter();
        // -proc:only runs the processors without compiling any classes, and -s puts the generated
        // sources under out. A false result fails the test with javac's log as the message.
        boolean ok = javac.getTask(log, files, null, Arrays.asList("-proc:only", "-s", out.getPath(),
                // no -processor: javac finds the processors that the built classes list in META-INF/services
                "-cp", classpath), null, units).call();
        assertTrue(log.toString(), ok);
    }

    @Test
    public void processorsWriteRouteAndServiceTables() throws Exception {
        File src = tmp.newFile("Demo.java");
        // Demo nests an Activity page whose path has a query, a Fragment page, and a service, so
        // both tables get entries.
        Files.write(src.toPath(), ("package demo;\n"
                + "public class Demo {\n"
                + "  @com.melretec.router.annotation.annotation.Router(path = \"/demo/page?tab=1\")\n"
                + "  public static class Page extends android.app.Activity {}\n"
                + "  @com.melretec.router.annotation.annotation.Router(path = \"/demo/part\")\n"
                + "  public static class Part extends androidx.fragment.app.Fragment {}\n"
                + "  @com.melretec.router.annotation.annotation.Service(name = \"demoService\")\n"
                + "  public static class Svc {}\n}\n").getBytes("UTF-8"));
        process(src, System.getProperty("java.class.path"));

        String routes = generated("AnnotationRoute$demo");
        // The map key drops the query while the model keeps the full path: /demo/page?tab=1 is
        // stored under the key /demo/page.
        assertTrue(routes, routes.contains("datas.put(\"/demo/page\", RouterModel.build(\"/demo/page?tab=1\",\"demo\",Demo.Page.class,RouteType.ACTIVITY));"));
        // An androidx Fragment subclass is recorded as FRAGMENT_V4.
        assertTrue(routes, routes.contains("datas.put(\"/demo/part\", RouterModel.build(\"/demo/part\",\"demo\",Demo.Part.class,RouteType.FRAGMENT_V4));"));
        assertTrue(routes.contains("public class AnnotationRoute$demo implements IRouter"));
        // The service table is named after the service name, and its entry has an empty group.
        assertTrue(generated("AnnotationService$demoService").contains("datas.put(\"demoService\", RouterModel.build(\"demoService\",\"\",Demo.Svc.class,RouteType.SERVICE));"));
    }

    @Test
    public void routesWithoutTheAndroidClassesWriteNoTableAndTheBuildGoesOn() throws Exception {
        File src = tmp.newFile("Demo.java");
        Files.write(src.toPath(), ("package demo;\n@com.melretec.router.annotation.annotation.Router(path = \"/demo/page\")\n"
                + "public class Demo {}\n").getBytes("UTF-8"));
        StringBuilder classpath = new StringBuilder();
        // Drops every class path entry containing android-all, so the Android types the processor
        // looks up cannot be resolved.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.contains("android-all")) {
                classpath.append(entry).append(File.pathSeparator);
            }
        }
        // process still asserts that javac returned true, so a failed lookup must not stop the
        // build.
        process(src, classpath.toString());
        // With the Android types missing, no route table file is written.
        assertFalse(new File(tmp.getRoot(), "out/com/melretec/router/AnnotationRoute$demo.java").exists());
    }
}
