// Stand-in for the KJFrame (org.kymjs.aframe) view-binding annotation, read by BaseActivity.
package org.kymjs.aframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    /** id of the view in the content view */
    int id();

    /** also route the view's clicks to widgetClick */
    boolean click() default false;
}
