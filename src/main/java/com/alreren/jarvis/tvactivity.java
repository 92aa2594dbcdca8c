package com.alreren.jarvis;

/**
 * An activity module of the app that this version does not hold: the services only declare a
 * field of its type.
 */
public class tvactivity extends android.app.Activity {
}
