// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves.
package com.nokia.mid.ui;

public interface DirectGraphics {
}
