/*
 * Holds execute's reload flag; a null is forwarded, not defaulted.
 */
package app.banners.usecase

data class GetBannersUseCaseParams(val forceReload: Boolean?)
