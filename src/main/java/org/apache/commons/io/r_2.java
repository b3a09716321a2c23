/*
 * Predicate on a stored string, with a test chosen by kind: kind 0 checks exact equality, kind 1
 * matches an IOCase by its name, and other kinds treat the stored string as a filename and the
 * argument as a wildcard pattern.
 */
package org.apache.commons.io;

import java.util.function.Predicate;

public final class r_2 implements Predicate {

    public final int a;

    public final String b;

    public r_2(String s, int kind) {
        this.a = kind;
        this.b = s;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.a;
        String s = this.b;
        switch (kind) {
            case 0:
                // Calling equals on the stored side means a null argument gives false instead of
                // an exception.
                return s.equals((String) obj);
            case 1: {
                IOCase ioCase = (IOCase) obj;
                IOCase sensitive = IOCase.SENSITIVE;
                return ioCase.getName().equals(s);
            }
            default:
                return FilenameUtils.wildcardMatch(s, (String) obj);
        }
    }
}
