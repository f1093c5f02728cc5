package com.sysavio.metadatamanager.model.compare;

import com.sysavio.metadatamanager.model.IField;

/**
 * A simple field whose value differs between two assets, or that only one of them has.
 */
public interface IFieldDifference
{
    /**
     * The comparer always defines at least one side; side 1 comes from the first tree.
     */
    boolean isField1Defined();

    boolean isField2Defined();

    IField getField1();

    IField getField2();
}
