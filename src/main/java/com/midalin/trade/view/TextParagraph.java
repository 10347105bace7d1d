/*
 * Holds one paragraph's line-layout settings and its measured lines. lineSpacingExtra starts at 0,
 * and lines stays null until assigned.
 */
package com.midalin.trade.view;

import java.util.ArrayList;

/**
 * 段落内容，包含若干TextLine
 * 
 */
class TextParagraph {
	final V3NoBreakTextView owner;
	public int maxLines;
	public float lineSpacingExtra = 0;
	public float lineSpacingMultiplier;
	public int width;
	public int height;
	public int lineStart;
	ArrayList<TextLine> lines;

	TextParagraph(V3NoBreakTextView owner) {
		this.owner = owner;
	}
}
