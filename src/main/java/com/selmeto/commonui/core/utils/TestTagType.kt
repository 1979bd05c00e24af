package com.selmeto.commonui.core.utils

/**
 * Kind passed to testTag when tagging a composable.
 */
enum class TestTagType { Button }
