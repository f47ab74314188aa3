/*
 * Turns every class annotated with @Router into registry code at compile time. In each round,
 * process reads each annotated element's path, derives its group through StringUtils.getGroup, and
 * collects the resulting RouterModel objects by group. generateJavaFile then writes one public
 * class per group, AnnotationRoute$<group> in package com.melretec.router, which implements
 * IRouter. That class's loadData method puts one prebuilt RouterModel per route into the map it is
 * given. Each route's kind is chosen by checking whether its class is a subtype of the fragment,
 * activity or support-fragment base types named in RouteType.
 */
package com.melretec.router.compiler.processor;

import com.google.auto.service.AutoService;
import com.melretec.router.annotation.annotation.Router;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;
import com.melretec.router.annotation.utils.StringUtils;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

@AutoService(Processor.class)
public class RouterProcessor extends AbstractProcessor {

	/**
	 * Filer writes the generated sources; types is used for the subtype checks and elements for
	 * resolving the base classes by name, all set once in init.
	 */
	private Filer mFiler;
	private Types types;
	private Elements elements;

	@Override
	public synchronized void init(ProcessingEnvironment processingEnvironment) {
		super.init(processingEnvironment);
		this.mFiler = processingEnvironment.getFiler();
		this.types = processingEnvironment.getTypeUtils();
		this.elements = processingEnvironment.getElementUtils();
	}

	@Override
	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latestSupported();
	}

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
	    // Keyed by path, so when two elements declare the same path only the last one visited
	    // survives.
	    Map<String, RouterModel> datas = new HashMap<>();
        Map<String,Set<RouterModel>> groupData = new HashMap<>();
	    for (Element element : roundEnvironment.getElementsAnnotatedWith(Router.class)) {
	        String path = element.getAnnotation(Router.class).path();
	        String group = StringUtils.getGroup(path);
	        // If RouterModel.build throws for a path, that element is skipped and generates no
	        // entry.
	        try {
                RouterModel routerModel = RouterModel.build(path,group,null);
                routerModel.setRouterElement(element);
                datas.put(path,routerModel);
            } catch (Exception e) {
	            continue;
            }
        }

        for (Map.Entry<String, RouterModel> data :
        datas.entrySet()) {
	        RouterModel routerModel = data.getValue();
            // Groups models into one set per group name; for example, two paths in group "user"
            // end up in the same set and so in the same generated class.
            if (groupData.containsKey(routerModel.getGroup())){
                Set<RouterModel> groupDataSet = groupData.get(routerModel.getGroup());
                groupDataSet.add(routerModel);
                groupData.put(routerModel.getGroup(),groupDataSet);
            } else {
                Set<RouterModel> groupDataSet = new HashSet<>();
                groupDataSet.add(routerModel);
                groupData.put(routerModel.getGroup(),groupDataSet);
            }
        }
        // In rounds that find no annotated elements, groupData is empty and no file is written.
        generateJavaFile(groupData);
		// Returning true claims @Router, so other processors are not asked to handle it.
		return true;
	}

    private void generateJavaFile(Map<String, Set<RouterModel>> groupData) {
        ParameterSpec param = ParameterSpec.builder(
                ParameterizedTypeName.get(
                        ClassName.get(Map.class),
                        ClassName.get(String.class), // String-->path
                        ClassName.get(RouterModel.class)),"datas").build();

        // The three base classes are looked up by the names RouteType gives; if any one is absent
        // from the compile classpath, no route file is generated at all.
        TypeElement activityType = elements.getTypeElement(RouteType.ACTIVITY.getClassName());
        TypeElement fragmentType = elements.getTypeElement(RouteType.FRAGMENT.getClassName());
        TypeElement fragmentTypeV4 = elements.getTypeElement(RouteType.FRAGMENT_V4.getClassName());
        if (activityType == null || fragmentType == null || fragmentTypeV4 == null) {
            return;
        }
        TypeMirror activityTypeMirror = activityType.asType();
        TypeMirror fragmentTypeMirror = fragmentType.asType();
        TypeMirror fragmentTypeMirrorV4 = fragmentTypeV4.asType();
	    for (String group :
        groupData.keySet()) {
            Set<RouterModel> routerModelSet = groupData.get(group);
            // Each group gets its own loadData method, which fills the caller's map with that
            // group's routes.
            MethodSpec.Builder builder = MethodSpec.methodBuilder("loadData");
            builder.addModifiers(Modifier.PUBLIC);
            builder.addParameter(param);
            builder.addAnnotation(Override.class);
            for (RouterModel routerModel : routerModelSet){
                Element routerElement = routerModel.getRouterElement();
                // The annotated element is treated as a class, since its ClassName is emitted
                // below as a .class literal.
                TypeElement typeElement = (TypeElement) routerElement;
                TypeMirror typeMirror = routerElement.asType();

                // The checks run in order fragment, activity, then support fragment, and the first
                // match wins; a class matching none stays ACTIVITY, and one extending only the
                // support fragment becomes FRAGMENT_V4.
                RouteType routeType = RouteType.ACTIVITY;
                if (types.isSubtype(typeMirror, fragmentTypeMirror)) { // Fragment
	                routeType = RouteType.FRAGMENT;
                }else if(types.isSubtype(typeMirror, activityTypeMirror)){ // Activity
	                routeType = RouteType.ACTIVITY;
                }else if (types.isSubtype(typeMirror,fragmentTypeMirrorV4)){
	                routeType = RouteType.FRAGMENT_V4;
                }
                // The map key comes from StringUtils.getPath(path), while the value rebuilds the
                // model from the full path, the group, the class literal and the chosen RouteType
                // constant, whose name is spliced into the format string.
                builder.addStatement("datas.put(\"$N\", $T.build($S,$S,$T.class,$T."+routeType+"))",
                        StringUtils.getPath(routerModel.getPath()),
                        ClassName.get(RouterModel.class),
                        routerModel.getPath(),
                        routerModel.getGroup(),
                        ClassName.get(typeElement),
                        ClassName.get(RouteType.class)
                );
            }
            // 最终生成的类文件名
            String className = "AnnotationRoute$" + group;
            // 生成方法
            MethodSpec methodSpec = builder.build();

            // 生成类
            TypeSpec typeSpec = TypeSpec
	                .classBuilder(className)
                    .addModifiers(Modifier.PUBLIC)
		            .addMethod(methodSpec)
                    .addSuperinterface(IRouter.class)
		            .build();

            // 生成Java文件
            JavaFile javaFile = JavaFile.builder("com.melretec.router", typeSpec).build();
            // A write failure is only printed, and the loop carries on with the remaining groups.
            try {
	            javaFile.writeTo(mFiler);
            } catch (IOException e) {
	            e.printStackTrace();
            }
        }
    }


	@Override
    public Set<String> getSupportedAnnotationTypes() {
		LinkedHashSet<String> set = new LinkedHashSet<>();
        set.add(Router.class.getCanonicalName());
		return set;
	}

}
