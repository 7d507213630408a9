/*
 * Holds an owner of type T and a Class reference for subclasses to use.
 */
package org.bu.android.app;

public class BuUICreator<T> {
    protected T mActivity;
    protected Class<?> actyClass;

    public BuUICreator(T t, Class<?> actyClass) {
        this.mActivity = t;
        this.actyClass = actyClass;
    }
}
