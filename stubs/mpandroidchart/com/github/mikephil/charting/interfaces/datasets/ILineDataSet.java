package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting.interfaces.datasets):
 * the entries of one line.
 */
public interface ILineDataSet extends IDataSet<Entry> {
}
