// Stand-in for Realm's io.realm.FieldAttribute: attributes of a field added in a migration (none used).
package io.realm;

public enum FieldAttribute {
}
