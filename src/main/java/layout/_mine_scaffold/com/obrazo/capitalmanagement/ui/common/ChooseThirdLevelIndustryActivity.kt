// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent

class ChooseThirdLevelIndustryActivity : androidx.appcompat.app.AppCompatActivity()
