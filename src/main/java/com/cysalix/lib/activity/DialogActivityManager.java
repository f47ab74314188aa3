/*
 * Keeps a process-wide static list of dialog activity names. addDialogActivity appends a name,
 * allowing duplicates, and hasDialogActivity scans the list for an equal string, stopping at the
 * first match.
 */
package com.cysalix.lib.activity;

import java.util.LinkedList;

public class DialogActivityManager {

    private static LinkedList<String> dialogActivityList = new LinkedList<>();

    public static void addDialogActivity(String dialogActivity){
        dialogActivityList.add(dialogActivity);
    }

    public static boolean hasDialogActivity(String dialogActivity){
        boolean hasDialogActivity = false;
        for (String activity: dialogActivityList){
            if (activity.equals(dialogActivity)){
                hasDialogActivity = true;
                break;
            }
        }
        return hasDialogActivity;
    }
}
