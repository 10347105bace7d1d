/*
 * Plain holder for one piece of text with its span, start offset and length.
 */
package com.midalin.trade.view;

/**
 * 文本片段
 * 
 */
class TextSegment {
	final V3NoBreakTextView owner;

	public CharSequence text;
	public Object span;
	public int offset;
	public int length;

	TextSegment(V3NoBreakTextView owner) {
		this.owner = owner;
	}
}
