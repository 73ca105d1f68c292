package com.lordarix.duanju.ui.viewmodel

/**
 * View model of the basic-mode (simple) play page: the theater detail with its play urls, kept
 * fresh by ExpiryVideoBaseViewModel.
 */
class SimpleVideoViewModel : ExpiryVideoBaseViewModel()
