/*
 * Holds a literal or a translation key, and resolves the key through LANG each time its text is
 * read, so a language loaded later still applies.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's mutable text (class_5250): a literal or a translation key, a
 * style, and sibling texts drawn after it.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    /** This component's own text, without its siblings. */
    public String getContent() {
        return literal != null ? literal : LANG.getOrDefault(key, key);
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(getContent());
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    /** formatted, several at once */
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append a literal */
    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }
}
