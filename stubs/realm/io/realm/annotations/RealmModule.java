// Replacement for Realm (io.realm.annotations): names a library's set of stored classes. This
// replacement keeps objects of any RealmObject class, so a module only documents the set.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    boolean allClasses() default false;

    boolean library() default false;
}
