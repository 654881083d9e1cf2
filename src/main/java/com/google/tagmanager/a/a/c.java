package com.google.tagmanager.a.a;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public final class c {
    /**
     * Renders a b_2 as indented text; a null argument gives "null", and a reflection access
     * failure gives an error line instead of throwing.
     */
    public static <T extends b_2> String a(T t) {
        if (t == null) {
            return "null";
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            a(t.getClass().getSimpleName(), t.getClass(), t, new StringBuffer(), stringBuffer);
            return stringBuffer.toString();
        } catch (IllegalAccessException e) {
            return "Error printing proto: " + e.getMessage();
        }
    }

    /**
     * Walks one value; stringBuffer is the current indent and grows two spaces per nesting level.
     * Null values of any kind print nothing.
     */
    private static void a(String str, Class<?> cls, Object obj, StringBuffer stringBuffer, StringBuffer stringBuffer2) throws IllegalAccessException {
        int i = 0;
        boolean isAssignableFrom = b_2.class.isAssignableFrom(cls);
        if (isAssignableFrom) {
            if (obj != null) {
                stringBuffer2.append(stringBuffer).append(str);
                stringBuffer.append("  ");
                stringBuffer2.append(" <\n");
                for (Field field : cls.getFields()) {
                    int modifiers = field.getModifiers();
                    String name = field.getName();
                    // public, non-static fields only
                    if ((modifiers & 1) == 1 && (modifiers & 8) != 8 && !name.startsWith("_") && !name.endsWith("_")) {
                        Class type = field.getType();
                        Object obj2 = field.get(obj);
                        // Each array element prints as its own entry under the field name. Byte
                        // arrays skip this and print as a single value, and null arrays print
                        // nothing.
                        if (type.isArray()) {
                            Class componentType = type.getComponentType();
                            if (componentType != Byte.TYPE) {
                                int length = obj2 == null ? 0 : Array.getLength(obj2);
                                for (int i2 = 0; i2 < length; i2++) {
                                    a(name, componentType, Array.get(obj2, i2), stringBuffer, stringBuffer2);
                                }
                                continue;
                            }
                        }
                        a(name, type, obj2, stringBuffer, stringBuffer2);
                    }
                }
                // Drops the two spaces added above, so the closing ">" lines up with its opening
                // name.
                stringBuffer.delete(stringBuffer.length() - 2, stringBuffer.length());
                stringBuffer2.append(stringBuffer).append(">\n");
            }
        } else if (obj != null) {
            StringBuffer stringBuffer3 = new StringBuffer();
            // Turns the camel-case field name into lower snake case, e.g. "dealName" becomes
            // "deal_name".
            while (i < str.length()) {
                char charAt = str.charAt(i);
                if (i == 0) {
                    stringBuffer3.append(Character.toLowerCase(charAt));
                } else if (Character.isUpperCase(charAt)) {
                    stringBuffer3.append('_').append(Character.toLowerCase(charAt));
                } else {
                    stringBuffer3.append(charAt);
                }
                i++;
            }
            stringBuffer2.append(stringBuffer).append(stringBuffer3.toString()).append(": ");
            if (obj instanceof String) {
                String str2 = (String) obj;
                // Long strings are cut unless they start with "http": 250 chars become the first
                // 200 plus "[...]".
                if (!str2.startsWith("http") && str2.length() > 200) {
                    str2 = str2.substring(0, 200) + "[...]";
                }
                stringBuffer2.append("\"").append(a(str2)).append("\"");
            } else {
                stringBuffer2.append(obj);
            }
            stringBuffer2.append("\n");
        }
    }

    private static String a(String str) {
        int length = str.length();
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt < ' ' || charAt > '~' || charAt == '\"' || charAt == '\'') {
                stringBuilder.append(String.format("\\u%04x", new Object[]{Integer.valueOf(charAt)}));
            } else {
                stringBuilder.append(charAt);
            }
        }
        return stringBuilder.toString();
    }
}
