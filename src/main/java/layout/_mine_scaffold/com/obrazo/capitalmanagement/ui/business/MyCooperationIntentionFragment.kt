// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.business



class MyCooperationIntentionFragment : androidx.fragment.app.Fragment()
