/*
 * Mutable holder for one module entry: the constructor or build sets name, target class and route
 * type, and setters fill in the rest later. routerElement is a javax.lang.model Element, so it has
 * meaning only inside an annotation processor; moudle, object and routerElement stay null until
 * their setters run.
 */
package com.melretec.router.annotation.model;

import com.melretec.router.annotation.provider.IModule;

import javax.lang.model.element.Element;

public class ModuleModel {
    private RouteType routeType;
    private Element routerElement;
    private String moduleName;
    private IModule moudle;
    private Object object;

    public ModuleModel(String moduleName, Class target, RouteType routeType) {
        this.moduleName = moduleName;
        this.target = target;
        this.routeType=routeType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public IModule getMoudle() {
        return moudle;
    }

    public Object getObject() {
        return object;
    }

    public RouteType getRouteType() {
        return routeType;
    }

    public Element getRouterElement() {
        return routerElement;
    }



    public static ModuleModel build(String moduleName,Class target,RouteType routeType){
        return new ModuleModel(moduleName,target,routeType);
    }

    public Class getTarget() {
        return target;
    }

    /**
     * Declared below its uses, which Java allows because the constructor and methods see every
     * field regardless of declaration order.
     */
    private Class target;
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setMoudle(IModule moudle) {
        this.moudle = moudle;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setRouteType(RouteType routeType) {
        this.routeType = routeType;
    }



    public void setRouterElement(Element routerElement) {
        this.routerElement = routerElement;
    }

    public void setTarget(Class target) {
        this.target = target;
    }
}
