/*
 * Stand-in for Nokia UI API's FullCanvas, which no registry serves: a Canvas that turns
 * full-screen mode on, which is all the screens of this MIDlet use of it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
