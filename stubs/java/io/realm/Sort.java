// Stand-in for Realm's io.realm.Sort: the sort order given to io.realm.RealmResults.sort(String, Sort).
package io.realm;

public enum Sort {
    DESCENDING
}
