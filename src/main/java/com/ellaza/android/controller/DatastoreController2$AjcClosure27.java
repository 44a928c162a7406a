package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

/**
 * AspectJ around closure whose run calls
 * DatastoreController2.addDatastoreUIListChangeListener_aroundBody26 with the controller, the
 * IDatastoreUIListListener and the JoinPoint held in state[0], state[1] and state[2], ignoring
 * args and returning null.
 */
public class DatastoreController2$AjcClosure27 extends AroundClosure {
    public DatastoreController2$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreController2.addDatastoreUIListChangeListener_aroundBody26((DatastoreController2) state[0], (IDatastoreUIListListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
