package com.lanteria.app.activity.carpool;

import com.lanteria.app.activity.GDNavigationActivity;

/**
 * Navigation to a passenger's start point in a carpool trip. It is GDNavigationActivity under the
 * name CarForPeopleActivity uses, with the same ADDRESS_INFO, ADDRESS_X and ADDRESS_Y extras.
 */
public class CustomLocaActivity extends GDNavigationActivity {
}
