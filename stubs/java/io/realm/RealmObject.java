// Stand-in for Realm's io.realm.RealmObject: the base class of stored models (see io.realm.Realm).
package io.realm;

public abstract class RealmObject {
}
