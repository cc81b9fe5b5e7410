/*
 * Shared static state: a mutable list of Activity references and an int initialised to 9.
 */
package com.lanteria.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

    // activity的任务栈
    public static List<Activity> activityList = new ArrayList<Activity>();

    public static int num = 9;
}
