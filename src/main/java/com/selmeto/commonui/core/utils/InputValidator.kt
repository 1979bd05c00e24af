/*
 * Base for validators that pair a check on possibly-null input with a message.
 */
package com.selmeto.commonui.core.utils

abstract class InputValidator<T>(val message: String) {
    abstract fun validate(input: T?): Boolean
}
