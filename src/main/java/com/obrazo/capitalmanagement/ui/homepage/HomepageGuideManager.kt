/*
 * Declares a class built from a Fragment, with no members of its own.
 */
package com.obrazo.capitalmanagement.ui.homepage

import androidx.fragment.app.Fragment

class HomepageGuideManager(fragment: Fragment)
