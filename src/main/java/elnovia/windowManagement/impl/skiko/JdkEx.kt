/*
 * Reaches optional runtime features through reflection: JdkEx invokes the methods that JbrMethods
 * resolves lazily, while the helpers below resolve classes, fields and methods by name. Every
 * lookup climbs the superclass chain and logs a warning, then returns null, when it fails. Callers
 * therefore get an empty list, a null name or a no-op instead of an exception. The numbered
 * findMethodOrNullN variants turn reified type arguments into the parameter-type list for the
 * vararg lookup.
 */
package elnovia.windowManagement.impl.skiko

import fleet.util.Os
import java.awt.AWTKeyStroke
import javax.swing.RootPaneContainer
import elnovia.windowManagement.api.Theme
import elnovia.windowManagement.extensions.Themes
import fleet.util.logging.KLoggers
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * Access to non-standard features available in JDK started by JetBrains Runtime
 */
object JdkEx {
    fun getSystemShortcuts(): List<AWTKeyStroke> {
        // The resolved method is called with a null receiver, so it must be static; an unresolved
        // method or a null result both give an empty list.
        return (JbrMethods.GET_SYSTEM_SHORTCUTS?.invoke(null) as List<AWTKeyStroke>?) ?: emptyList()
    }

    fun setWindowTheme(window: RootPaneContainer, themeKind: Theme): Unit =
        if (Os.INSTANCE.isMac && JbrConstants.CLIENT_PROPERTY_WINDOW_APPEARANCE != null) {
            val appearance = when (themeKind) {
                Themes.light -> "NSAppearanceNameAqua"
                Themes.dark -> "NSAppearanceNameDarkAqua"
                else -> "system"
            }
            window.rootPane.putClientProperty(JbrConstants.CLIENT_PROPERTY_WINDOW_APPEARANCE!!.get(null), appearance)
        } else {
            // Other platforms keep the default appearance
        }

    /**
     * Gets a window manager name, if it makes sense or `null`.
     */
    val windowManagerName: String? by lazy {
        // Chains three reflective calls: a static call yields the window-manager object, the next
        // is invoked on that object, and the last on its result. A null method or null result at
        // any step makes the name null, and lazy caches the outcome for the process lifetime.
        when (Os.INSTANCE.type) {
            Os.Type.Linux -> {
                JbrMethods.GET_WINDOW_MANAGER?.invoke(null)?.let { xwm ->
                    JbrMethods.GET_X_NET_PROTOCOL?.invoke(xwm)?.let { netProtocol ->
                        JbrMethods.GET_X_NET_WINDOW_MANAGER_NAME?.invoke(netProtocol) as String?
                    }
                }
            }
            else -> null
        }
    }
}


/**
 * Shared by every lookup helper below to report a missing class, field or method.
 */
private val logger = KLoggers.logger(JdkEx::class)

/**
 * getDeclaredField sees only fields declared on this exact class, so on failure the search
 * recurses into the superclass. The warning fires only when the top of the hierarchy is reached,
 * and it names that topmost class rather than the starting class.
 */
internal fun Class<*>.findFieldOrNull(fieldName: String): Field? {
    return try {
        getDeclaredField(fieldName).apply {
            isAccessible = true
        }
    } catch (noSuchFieldException: NoSuchFieldException) {
        val superClass = superclass
        if (superClass != null) {
            superClass.findFieldOrNull(fieldName)
        } else {
            logger.warn(noSuchFieldException) {
                "Incompatible Java runtime for custom JBR features: Could not find field $fieldName on class ${this}. Please make sure you are running a compatible version of JBR 17."
            }
            null
        }
    }
}

/**
 * Each reified type becomes a KClass whose Java class is used for an exact signature match. For
 * example, findMethodOrNull1<Int>("f") looks for f(int), because Int::class.java is the primitive
 * type.
 */
internal inline fun <reified SingleParameterType> KClass<*>.findMethodOrNull1(
    methodName: String
): Method? =
    findMethodOrNull(
        methodName,
        SingleParameterType::class
    )

internal inline fun <reified FirstParameterType, reified SecondParameterType> KClass<*>.findMethodOrNull2(
    methodName: String
): Method? =
    findMethodOrNull(
        methodName,
        FirstParameterType::class,
        SecondParameterType::class
    )

internal inline fun <reified FirstParameterType, reified SecondParameterType, reified ThirdParameterType> KClass<*>.findMethodOrNull3(
    methodName: String
): Method? =
    findMethodOrNull(
        methodName,
        FirstParameterType::class,
        SecondParameterType::class,
        ThirdParameterType::class
    )

internal inline fun <reified FirstParameterType, reified SecondParameterType, reified ThirdParameterType, reified FourthParameterType> KClass<*>.findMethodOrNull4(
    methodName: String
): Method? =
    findMethodOrNull(
        methodName,
        FirstParameterType::class,
        SecondParameterType::class,
        ThirdParameterType::class,
        FourthParameterType::class
    )

internal inline fun <reified FirstParameterType, reified SecondParameterType, reified ThirdParameterType, reified FourthParameterType, reified FifthParameterType> KClass<*>.findMethodOrNull5(
    methodName: String
): Method? =
    findMethodOrNull(
        methodName,
        FirstParameterType::class,
        SecondParameterType::class,
        ThirdParameterType::class,
        FourthParameterType::class,
        FifthParameterType::class
    )

/**
 * Type arguments follow the declared parameter order; a mismatch in any position makes the lookup
 * fail.
 */
internal inline fun <reified FirstParameterType, reified SecondParameterType, reified ThirdParameterType, reified FourthParameterType, reified FifthParameterType, reified SixthParameterType> KClass<*>.findMethodOrNull6(
    methodName: String
): Method? =
    findMethodOrNull(
        methodName,
        FirstParameterType::class,
        SecondParameterType::class,
        ThirdParameterType::class,
        FourthParameterType::class,
        FifthParameterType::class,
        SixthParameterType::class
    )

/**
 * Finds the method with the specified name and parameter type.
 */
internal fun KClass<*>.findMethodOrNull(
    methodName: String,
    vararg parameterTypes: KClass<*>
): Method? {
    val thisClass = java
    return try {
        // getDeclaredMethod matches any visibility but only on this class and only by exact
        // parameter types. Interfaces are never searched; only the superclass chain is.
        thisClass.getDeclaredMethod(
            methodName,
            *(parameterTypes.map { it.java }.toTypedArray())
        ).apply {
            isAccessible = true
        }
    } catch (noSuchMethodException: NoSuchMethodException) {
        val superClass = thisClass.superclass
        if (superClass != null) {
            superClass.kotlin.findMethodOrNull(methodName, *parameterTypes)
        } else {
            logger.warn(noSuchMethodException) {
                "Incompatible Java runtime for custom JBR features: Could not find method $methodName on class ${this}. Please make sure you are running a compatible version of JBR 17."
            }
            null
        }
    }
}

/**
 * With no parameter types, this matches only a zero-argument overload.
 */
internal fun KClass<*>.findMethodOrNull0(methodName: String): Method? = findMethodOrNull(methodName)

/**
 * Finds a field with the specified name on a class. If such a field does not exist (e.g., because
 * the runtime is not JBR 17), null is returned instead.
 */
internal fun findFieldOrNull(className: String, fieldName: String): Field? {
    // A missing class has already been logged by findClassOrNull, so this returns null without a
    // second warning.
    val kClass = findClassOrNull(className) ?: return null
    return kClass.java.findFieldOrNull(fieldName)
}

internal fun findClassOrNull(className: String): KClass<*>? {
    return try {
        // Class.forName initializes the class when it is found.
        Class.forName(className).kotlin
    } catch (classNotFoundException: ClassNotFoundException) {
        logger.warn(classNotFoundException) {
            "Incompatible Java runtime for custom JBR features: Could not find class with name $className. Please make sure you are running a compatible version of JBR 17."
        }
        null
    }
}

internal fun findMethodOrNull(
    className: String,
    methodName: String,
    vararg parameterTypes: KClass<*>
): Method? {
    // JbrMethods passes no parameter types here, so its lookups match zero-argument methods only.
    val kClass = findClassOrNull(className)
    if (kClass != null) {
        return kClass.findMethodOrNull(methodName, *parameterTypes)
    } else {
        return null
    }
}
