/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): Legend. The charts here
 * draw no legend; it only keeps its settings.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
