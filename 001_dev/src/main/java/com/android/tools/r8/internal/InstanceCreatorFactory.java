/*
 * Chooses how to produce new instances of a requested type and returns that choice as an
 * InstanceSupplier. create tries each strategy in turn: enum-keyed collections, a declared
 * no-argument constructor, a default concrete collection or map for an interface-like request, and
 * finally either an allocation that skips constructors or a supplier that fails with an
 * explanation. Most failures are packed into a FailingInstanceSupplier or thrown only when the
 * supplier runs. Choosing a strategy therefore succeeds even for types that cannot be built.
 */
package com.android.tools.r8.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class InstanceCreatorFactory {

    public final Map instanceCreators;
    public final List factories;

    public InstanceCreatorFactory(List factories, Map instanceCreators) {
        this.instanceCreators = instanceCreators;
        this.factories = factories;
    }

    /**
     * Returns an explanation for interfaces and abstract classes and null for any other class, so
     * null means this check found no reason to refuse.
     */
    public static String checkInstantiable(Class rawType) {
        int modifiers = rawType.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can\'t be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + rawType.getName();
        } else {
            return Modifier.isAbstract(modifiers) ? "Abstract classes can\'t be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + rawType.getName() + "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#r8-abstract-class" : null;
        }
    }

    public static InstanceSupplier createEnumCreator(Type type, Class rawType) {
        // Any EnumSet subtype matches here, while EnumMap must be requested exactly; other types
        // return null so create moves on.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            return () -> {
                // Type arguments are checked only when the supplier runs, so a raw EnumSet, or one
                // whose element type is not a Class, yields a supplier that throws on use.
                // Example: EnumSet<Color> yields EnumSet.noneOf(Color.class).
                if (!(type instanceof ParameterizedType)) {
                    throw new TypeConfigurationException("Invalid EnumSet type: " + type);
                } else {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(elementType instanceof Class)) {
                        throw new TypeConfigurationException("Invalid EnumSet type: " + type);
                    } else {
                        return EnumSet.noneOf((Class) elementType);
                    }
                }
            };
        } else if (rawType == EnumMap.class) {
            return () -> {
                if (!(type instanceof ParameterizedType)) {
                    throw new TypeConfigurationException("Invalid EnumMap type: " + type);
                } else {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(keyType instanceof Class)) {
                        throw new TypeConfigurationException("Invalid EnumMap type: " + type);
                    } else {
                        return new EnumMap((Class) keyType);
                    }
                }
            };
        } else {
            return null;
        }
    }

    public static InstanceSupplier createCollectionCreator(Class rawType) {
        // Each check asks whether the requested type can hold the concrete class, trying
        // ArrayList, LinkedHashSet, TreeSet and ArrayDeque in that order. List or Collection give
        // ArrayList, Set gives LinkedHashSet, SortedSet gives TreeSet, Queue gives ArrayDeque, and
        // anything else gives null.
        if (rawType.isAssignableFrom(ArrayList.class))
            return ArrayList::new;
        if (rawType.isAssignableFrom(LinkedHashSet.class))
            return LinkedHashSet::new;
        if (rawType.isAssignableFrom(TreeSet.class))
            return TreeSet::new;
        if (rawType.isAssignableFrom(ArrayDeque.class))
            return ArrayDeque::new;
        return null;
    }

    public static InstanceSupplier createNoArgsCreator(Class rawType) {
        // Abstract classes and interfaces get null here; interfaces count because reflection marks
        // their modifiers abstract.
        if (Modifier.isAbstract(rawType.getModifiers())) {
            return null;
        } else {
            Constructor declaredConstructor;

            try {
                // A null parameter array asks for the constructor with no parameters. A class
                // without one gets null, so create can try other strategies.
                declaredConstructor = rawType.getDeclaredConstructor((Class[]) null);
            } catch (NoSuchMethodException e) {
                return null;
            }

            ReflectionSupport reporter = ReflectionHelper.support;
            boolean isAccessible = true;

            Exception ex = null;
            try {
                // A failure to make the constructor accessible is not thrown here. It is turned
                // into a message and returned as a supplier that fails when used.
                declaredConstructor.setAccessible(isAccessible);
            } catch (Exception exception) {
                ex = exception;
            }

            String exceptionDetails = null;
            if (ex != null) {
                StringBuilder message = new StringBuilder().append("Failed making constructor '")
                        .append(ReflectionHelper.constructorToString(declaredConstructor))
                        .append("' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ")
                        .append(ex.getMessage()).append(ReflectionHelper.describeCause(ex));
                exceptionDetails = message.toString();
            }

            if (exceptionDetails != null) {
                return new FailingInstanceSupplier(exceptionDetails);
            }

            // The constructor is looked up once and reused by every call of the supplier.
            return () -> invokeConstructor(declaredConstructor);
        }
    }

    /**
     * Every exception becomes a RuntimeException; an exception thrown by the constructor itself is
     * passed on as the cause instead of its InvocationTargetException wrapper.
     */
    public static Object invokeConstructor(Constructor constructor) {
        try {
            return constructor.newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor \'" + ReflectionHelper.constructorToString(constructor) + "\' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor \'" + ReflectionHelper.constructorToString(constructor) + "\' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            ReflectionSupport reporter = ReflectionHelper.support;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    public final InstanceSupplier createUnsafeFallback(Class rawType) {
        return () -> {
            try {
                // Allocates through InstanceAllocators.DEFAULT; any failure is rethrown with
                // advice naming the type.
                return InstanceAllocators.DEFAULT.allocate(rawType);
            } catch (Exception e) {
                throw new RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
        };
    }

    @Override
    public final String toString() {
        return this.instanceCreators.toString();
    }

    /**
     * The order matters. A concrete collection subclass with a no-argument constructor is built
     * through that constructor before the default-collection step is reached. Abstract and
     * interface types fall through to the default implementations, then to checkInstantiable's
     * message, which is returned even when unsafe allocation is allowed.
     */
    public final InstanceSupplier create(TypeKey typeToken, boolean allowUnsafe) {
        Type type = typeToken.type;
        Class rawType = typeToken.rawType;

        if (this.instanceCreators.get(type) != null) {
            throw new ClassCastException();
        }

        if (this.instanceCreators.get(rawType) != null) {
            throw new ClassCastException();
        }

        InstanceSupplier enumCreator = createEnumCreator(type, rawType);
        if (enumCreator != null) {
            return enumCreator;
        }

        Iterator iterator = this.factories.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }

        InstanceSupplier noArgsCreator = createNoArgsCreator(rawType);
        if (noArgsCreator != null) {
            return noArgsCreator;
        }

        InstanceSupplier creator = null;
        // Collection is checked before Map, and a type that is neither goes straight to the
        // instantiability check.
        if (Collection.class.isAssignableFrom(rawType)) {
            creator = createCollectionCreator(rawType);
        } else {
            if (Map.class.isAssignableFrom(rawType)) {
                creator = createMapCreator(type, rawType);
            }
        }
        if (creator != null) {
            return creator;
        }

        String message = checkInstantiable(rawType);
        if (message != null) {
            return new FailingInstanceSupplier(message);
        }

        // A concrete class with no usable constructor or default is allocated without a
        // constructor only when allowUnsafe is true; otherwise the supplier fails with advice.
        if (!allowUnsafe) {
            return new FailingInstanceSupplier("Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type.");
        } else {
            return createUnsafeFallback(rawType);
        }
    }


    public static InstanceSupplier createMapCreator(Type type, Class rawType) {
        // A raw Map request, or a parameterized one whose first argument is String, gets
        // createDefaultMap when the requested type can hold SortedLinkedMap. Example: Map<Integer,
        // V> skips this and falls through to LinkedHashMap.
        if (rawType.isAssignableFrom(SortedLinkedMap.class)) {
            // The sorted linked map is only used when the key type is String.
            boolean stringKeys = true;
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                stringKeys = args.length != 0
                        && TypeUtils.rawTypeOf(args[0]) == String.class;
            }
            if (stringKeys) {
                return InstanceCreatorFactory::createDefaultMap;
            }
        }

        // The remaining defaults use the same assignability test. Map gives LinkedHashMap,
        // SortedMap gives TreeMap, ConcurrentMap gives ConcurrentHashMap and
        // ConcurrentNavigableMap gives ConcurrentSkipListMap.
        if (rawType.isAssignableFrom(LinkedHashMap.class)) {
            return LinkedHashMap::new;
        } else if (rawType.isAssignableFrom(TreeMap.class)) {
            return TreeMap::new;
        } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
            return ConcurrentHashMap::new;
        } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
            return ConcurrentSkipListMap::new;
        } else {
            return null;
        }
    }

    public static Map createDefaultMap() {
        KeyComparator comparator = SortedLinkedMap.DEFAULT_COMPARATOR;
        // Each call returns a new map, so suppliers never share one instance.
        return new SortedLinkedMap(true);
    }
}
