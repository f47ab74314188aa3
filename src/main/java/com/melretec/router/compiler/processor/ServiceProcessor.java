/*
 * Generates one registry class for each class annotated with @Service. process reads each
 * element's name, builds a RouterModel with that name as its path and an empty group, and keys it
 * by name. generateJavaFile then writes a public class AnnotationService$<name> in package
 * com.melretec.router, implementing IRouter, whose loadData puts a single SERVICE entry for that
 * class into the given map.
 */
package com.melretec.router.compiler.processor;

import com.google.auto.service.AutoService;
import com.melretec.router.annotation.annotation.Service;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.HashMap;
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

@AutoService(value = Processor.class)
public class ServiceProcessor extends AbstractProcessor {

	/**
	 * Set in init; generateJavaFile writes every generated class through it.
	 */
	private Filer mFiler;

	@Override
	public synchronized void init(ProcessingEnvironment processingEnvironment) {
		super.init(processingEnvironment);
		this.mFiler = processingEnvironment.getFiler();
	}

	@Override
	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latestSupported();
	}

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
	    // Keyed by service name, so a repeated name keeps only the last element visited.
	    Map<String, RouterModel> datas = new HashMap<>();
	    for (Element element : roundEnvironment.getElementsAnnotatedWith(Service.class)) {
	        String name = element.getAnnotation(Service.class).name();
	        // Services take no group, so an empty group is passed along and reappears in the
	        // generated build call.
	        RouterModel routerModel = RouterModel.build(name,"",null);
            routerModel.setRouterElement(element);
            datas.put(name,routerModel);
        }
        // With no @Service elements in a round, the map is empty and nothing is written.
        generateJavaFile(datas);
		return true;
	}

    private void generateJavaFile(Map<String, RouterModel> datas) {
        ParameterSpec param = ParameterSpec.builder(
                ParameterizedTypeName.get(
                        ClassName.get(Map.class),
                        ClassName.get(String.class), // String-->path
                        ClassName.get(RouterModel.class)),"datas").build();

	    // Unlike routes, services are not grouped: each name yields its own class and its own
	    // one-statement loadData.
	    for (String path :
        datas.keySet()) {
	        RouterModel routerModel = datas.get(path);
            Element routerElement = routerModel.getRouterElement();
            TypeElement typeElement = (TypeElement) routerElement;
            MethodSpec methodSpec = MethodSpec.methodBuilder("loadData")
	                .addModifiers(Modifier.PUBLIC)
                    .addParameter(param)
		            .addAnnotation(Override.class)
                    .addStatement("datas.put(\"$N\", $T.build($S,$S,$T.class,$T."+RouteType.SERVICE+"))",
	                        routerModel.getPath(),
                            ClassName.get(RouterModel.class),
                            routerModel.getPath(),
                            routerModel.getGroup(),
                            ClassName.get(typeElement),
	                        ClassName.get(RouteType.class))
		            .build();
            // 最终生成的类文件名
            String className = "AnnotationService$" + path;

            TypeSpec typeSpec = TypeSpec
	                .classBuilder(className)
                    .addModifiers(Modifier.PUBLIC)
		            .addMethod(methodSpec)
                    .addSuperinterface(IRouter.class)
		            .build();

            // 生成Java文件
            JavaFile javaFile = JavaFile.builder("com.melretec.router", typeSpec).build();
            // A write failure is only printed, so the other services are still generated.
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
        set.add(Service.class.getCanonicalName());
		return set;
	}

}
