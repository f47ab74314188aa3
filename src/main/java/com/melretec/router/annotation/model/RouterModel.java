/*
 * Mutable description of one route: path, group, target class and route type. It is built by the
 * static build overloads or the constructors and then adjusted through setters. The
 * AnnotationRoute and AnnotationService loadData methods create these with the four-argument build
 * and store them in the map as they are.
 */
package com.melretec.router.annotation.model;

import com.melretec.router.annotation.provider.IService;

import javax.lang.model.element.Element;

//实体类
public class RouterModel {
    private RouteType routeType;
    private String path;
    private String group;
    /**
     * A javax.lang.model Element, meaningful only during annotation processing; no constructor
     * sets it.
     */
    private Element routerElement;
    private Class target;
    /**
     * Null until setService is called, since no constructor takes a service.
     */
    private IService service;

    public String getGroup() {
        return group;
    }

    public String getPath() {
        return path;
    }

    public RouteType getRouteType() {
        return routeType;
    }

    public Element getRouterElement() {
        return routerElement;
    }

    public IService getService() {
        return service;
    }

    public Class getTarget() {
        return target;
    }

    public void setGroup(String goup) {
        this.group = goup;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRouteType(RouteType routeType) {
        this.routeType = routeType;
    }



    public void setRouterElement(Element routerElement) {
        this.routerElement = routerElement;
    }

    public void setService(IService service) {
        this.service = service;
    }

    public void setTarget(Class target) {
        this.target = target;
    }

    public  static RouterModel build(String paht,String group,Class target,RouteType routeType){
        return new RouterModel(paht,group,target,routeType);
    }
    /**
     * This overload leaves routeType null.
     */
    public  static RouterModel build(String paht,String group,Class target){
        return new RouterModel(paht,group,target);
    }
    public RouterModel(String path,String group,Class target){
        this.path=path;
        this.group=group;
        this.target=target;

    }
    public RouterModel(String path,String group,Class target,RouteType routeType){
        this.path=path;
        this.group = group;
        this.target=target;
        this.routeType=routeType;
    }

    /**
     * Leaves target and routeType null, as well as service and routerElement.
     */
    public RouterModel(String path, String group) {
        this.path=path;
        this.group = group;
    }
}
