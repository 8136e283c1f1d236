// Stand-in for Baidu face SDK's usage statistics: counts hits per name.
package com.baidu.aip.face.stat;

import java.util.HashMap;
import java.util.Map;

public class Ast {
    private static final Ast INSTANCE = new Ast();
    public final Map<String, Integer> hits = new HashMap<>();
    public static Ast getInstance() { return INSTANCE; }
    public synchronized void faceHit(String name) { hits.merge(name, 1, Integer::sum); }
}
