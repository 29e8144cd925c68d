// Stand-in for the banner library's click listener (obfuscated name a.b).
package com.youth.banner.a;

public interface b {
    void a(int position);
}
