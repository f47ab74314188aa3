/*
 * Route kinds, each paired with an id and a fully qualified class name; parse maps a class name
 * back to its constant.
 */
package com.melretec.router.annotation.model;

public enum RouteType {
    ACTIVITY(0,"android.app.Activity"),
    SYS_SERVICE(1,"android.app.Service"),
    SERVICE(2,"com.melretec.router.annotation.provider.IService"),  //开发者规则实现的Service（实现了com.mixc.router.annotation.provider.IService）
    CONTENT_PROVIDER(-1,"android.app.ContentProvider"),
    /**
     * BOARDCAST and METHOD share className "", so parse("") returns BOARDCAST, the first one
     * declared.
     */
    BOARDCAST(-1,""),
    METHOD(-1,""),
    FRAGMENT(3,"android.app.Fragment"),
    FRAGMENT_V4(4,"androidx.fragment.app.Fragment"),
    INTERCEPTOR(5,"com.melretec.router.annotation.provider.Interceptor"),
    MODULE(6,"com.melretec.router.annotation.provider.IModule"),  //分组组
    UNKNOWN(-1,"Unknown route type");
    RouteType(int id,String className){
        this.id=id;
        this.className=className;
    }
    /**
     * Linear search in declaration order; when nothing matches, including null input, it returns
     * UNKNOWN because String.equals(null) is false.
     */
    static public RouteType parse(String name){
        for(RouteType routeType:RouteType.values()){
            if(routeType.getClassName().equals(name))
                return  routeType;
        }
        return UNKNOWN;
    }
    int id;
    String className;
    public String getClassName() {
        return className;
    }

    public int getId() {
        return id;
    }

    /**
     * Enum constants are singletons, so this changes the value for every user and alters later
     * parse results.
     */
    public RouteType setClassName(String className) {
        this.className = className;
        return this;
    }

    public RouteType setId(int id) {
        this.id = id;
        return this;
    }
}
