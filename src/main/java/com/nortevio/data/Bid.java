package com.nortevio.data;

/**
 * The last bid the user saw, kept as JSON in preferences.
 */
public class Bid {
    public long id;
}
