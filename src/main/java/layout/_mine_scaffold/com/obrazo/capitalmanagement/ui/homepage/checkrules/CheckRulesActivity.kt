// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.homepage.checkrules



class CheckRulesActivity : androidx.appcompat.app.AppCompatActivity()
