/*
 * Gift rules keyed by string, each with text, an image and an animation type that Gson maps from
 * the JSON strings "0" and "1".
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftRulesResult {
  public List<RuleDetail> rules;

  public class RuleDetail {
    public String key;
    public Rule rule;
  }

  public class Rule {
    public AnimationType type;
    public String text;
    public String image;
  }

  public enum AnimationType {
    @SerializedName("0") DEFAULT_ANIMATION(0),
    @SerializedName("1") ROTATION(1);
    /**
     * A numeric code kept beside each constant, equal to its serialized name.
     */
    public int value;

    AnimationType(int v) {
      value = v;
    }
  }
}
