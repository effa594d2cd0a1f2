/* Stand-in for React Native's ReleaseLevel: which React Native features the app opts into. */
package com.facebook.react.common

/**
 * Only STABLE here; React Native also has EXPERIMENTAL and CANARY.
 */
enum class ReleaseLevel { STABLE }
