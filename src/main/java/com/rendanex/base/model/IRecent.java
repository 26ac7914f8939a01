/*
 * Shared view that lets apps, calls, clips and contacts appear as recent items.
 */
package com.rendanex.base.model;

public interface IRecent {

    long getExtraId();

    String getContent();

    String getTitle();

    int getType();

    int closestValue();

}
