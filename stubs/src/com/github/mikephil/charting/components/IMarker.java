// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry):
// what a chart shows at a highlighted value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
