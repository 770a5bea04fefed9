/*
 * Estimates the memory footprint in bytes of an object graph by walking fields and array elements
 * through reflection. calculate clears the shared visited list and starts measure, which recurses
 * into each reachable object once. For each object it adds its own header and field bytes, each
 * rounded up to 8, plus the sizes of the objects it references. The reference, object header and
 * array header sizes come from the caller, so the results depend on those inputs. visited holds
 * state across one whole calculation, so calls on one instance must not overlap.
 */
package app.cache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MemorySizeCalculator {
    public final byte referenceSize;
    public final byte objectHeaderSize;
    public final byte arrayHeaderSize;
    /**
     * Holds VisitedKey wrappers; contains scans the list linearly, so each check costs more as
     * more objects are seen.
     */
    public List visited = new ArrayList();

    public MemorySizeCalculator(byte referenceSize, byte objectHeaderSize, byte arrayHeaderSize) {
        this.referenceSize = referenceSize;
        this.objectHeaderSize = objectHeaderSize;
        this.arrayHeaderSize = arrayHeaderSize;
    }

    /**
     * measure calls this only for primitive component types, so the final branch handles double[].
     */
    public static int arrayLength(Object array) {
        Class<?> clazz = array.getClass();
        return clazz == boolean[].class ? ((boolean[]) array).length
                : clazz == byte[].class ? ((byte[]) array).length
                : clazz == char[].class ? ((char[]) array).length
                : clazz == short[].class ? ((short[]) array).length
                : clazz == int[].class ? ((int[]) array).length
                : clazz == float[].class ? ((float[]) array).length
                : clazz == long[].class ? ((long[]) array).length
                : ((double[]) array).length;
    }

    /**
     * @param size in bytes
     * @return aligned in 8 bytes
     */
    public static int alignTo8(int size) {
        // Rounds up to a multiple of 8: 13 becomes (20/8)*8 = 16, while 16 stays 16.
        return (size + 7) / 8 * 8;
    }

    /**
     * Header and field bytes are rounded separately; reference is added as is because each
     * referenced object's size was already aligned when it was measured.
     */
    public static int alignedSize(int headerSize, int fieldsSize, int reference) {
        return alignTo8(headerSize) + alignTo8(fieldsSize) + reference;
    }

    public static int unsupportedField(Object object, Field field) {
        throw new UnsupportedOperationException("field type Constructor not accessible: " + object.getClass() + " field:" + field);
    }

    /**
     * Any primitive not named in the earlier branches, meaning long or double, counts as 8 bytes.
     */
    public static int primitiveSize(Class<?> type) {
        return type == boolean.class || type == byte.class ? 1
                : type == char.class || type == short.class ? 2
                : type == int.class || type == float.class ? 4
                : 8;
    }

    public int calculate(Object object) {
        visited.clear();
        return measure(object);
    }

    public final int measure(Object object) {
        if (object == null) {
            return 0;
        }
        VisitedKey key = new VisitedKey(object);
        // A repeat visit returns 0, so shared or cyclic references are counted once and the
        // recursion ends.
        if (visited.contains(key)) {
            return 0;
        }
        visited.add(key);
        int fieldsSize = 0;
        int reference = 0;
        // Climbs the superclass chain so inherited fields are counted; an array class takes the
        // branch below on the first pass and returns from it.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (clazz.isArray()) {
                fieldsSize += arrayHeaderSize;
                Class<?> componentType = clazz.getComponentType();
                if (componentType.isPrimitive()) {
                    // Example: an int[3] with arrayHeaderSize 12 gives fields 12 + 3*4 = 24, and
                    // with objectHeaderSize 12 the result is 16 + 24 = 40.
                    fieldsSize += arrayLength(object) * primitiveSize(componentType);
                    return alignedSize(objectHeaderSize, fieldsSize, 0);
                } else {
                    Object[] array = (Object[]) object;
                    fieldsSize += referenceSize * array.length;
                    for (Object anArray : array) {
                        reference += measure(anArray);
                    }
                    return alignedSize(objectHeaderSize, fieldsSize, reference);
                }
            }
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    if (clazz != field.getDeclaringClass()) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type.isPrimitive()) {
                        fieldsSize += primitiveSize(type);
                    } else {
                        // The pointer slot counts toward this object's own fields, while the size
                        // of the object it points to goes into reference.
                        fieldsSize += referenceSize;
                        int size;
                        try {
                            field.setAccessible(true);
                            size = measure(field.get(object));
                        } catch (Exception ignore) {
                            // Any exception while reading or measuring this field ends the whole
                            // calculation with UnsupportedOperationException.
                            size = unsupportedField(object, field);
                        }
                        reference += size;
                    }
                }
            }
        }
        return alignedSize(objectHeaderSize, fieldsSize, reference);
    }

    public static class VisitedKey {
        public final Object target;

        public VisitedKey(Object target) {
            this.target = target;
        }

        @Override
        public boolean equals(Object o) {
            // Compares by identity, so two equal but distinct objects are each measured.
            return o instanceof VisitedKey && ((VisitedKey) o).target == target;
        }

        @Override
        public int hashCode() {
            return target.hashCode();
        }
    }

}
