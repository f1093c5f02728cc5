package com.sysavio.metadatamanager.model;

import java.util.List;

/**
 * A simple metadata field as the compare report sees it: its value and where it sits.
 */
public interface IField
{
    /**
     * May be null; the compare report treats null like "".
     */
    String getValue();

    /**
     * @return the field's path inside its asset without indices, e.g. /Fields/Title/DisplayTitle/Value
     */
    String getTtvXPath();

    /**
     * @return the 1-based position of each path element among its same-named siblings
     */
    List<Integer> getIndices();
}
