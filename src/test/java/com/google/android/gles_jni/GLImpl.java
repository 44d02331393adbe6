package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/** Stand-in for the device's GL implementation class, which android-all backs with native code. */
public class GLImpl implements GL {
}
