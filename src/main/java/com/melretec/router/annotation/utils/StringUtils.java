/*
 * getGroup drops any query via getPath, then returns the first path segment.
 */
package com.melretec.router.annotation.utils;

public class StringUtils {
    public static String getGroup(String url){
        String path=getPath(url);
        if(path.isEmpty())
            return "";
        // "/webView/fragment" splits to ["", "webView", "fragment"], giving "webView";
        // "pushService" splits to one part, giving "".
        String[] split=path.split("/");
        if(split!=null&&split.length>1)
            return split[1];
        return "";
    }
    public static String getPath(String url){
        if(url.isEmpty()){
            return "";
        }
        String path=url;
        if(url.contains("?")){
            String[] split=url.split("\\?");
            if(split!=null&&split.length>=1){
                // "/a?x=1" is cut to the length of "/a", giving "/a".
                path=url.substring(0,split[0].length());
            }
        }
        return path;
    }
}
