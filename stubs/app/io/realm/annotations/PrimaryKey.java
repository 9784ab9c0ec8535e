// Stand-in for Realm Java's io.realm.annotations.PrimaryKey (the Realm library is not served).
// Marks the key field; the in-memory store does not enforce it (callers delete before they create).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
