/*
 * One laid-out line of text: its segments in the order added, plus its width and height, which
 * start at zero.
 */
package com.midalin.trade.view;

import java.util.ArrayList;

/**
 * 一行文字：行内的片段及其高度
 */
class TextLine {
	final V3NoBreakTextView owner;
	ArrayList<TextSegment> segments = new ArrayList<TextSegment>();
	public int height;
	public int width;

	TextLine(V3NoBreakTextView owner) {
		this.owner = owner;
	}
}
