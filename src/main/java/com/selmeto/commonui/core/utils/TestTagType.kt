package com.selmeto.commonui.core.utils

/**
 * Kind passed to testTag when tagging a composable.
 */
enum class TestTagType { Button, Text, Component, ListItem, List, Image, Field }

/** The same kinds under the names other screens use. */
typealias ComponentType = TestTagType
typealias UiRole = TestTagType
typealias TestTagRole = TestTagType
typealias ElementType = TestTagType
