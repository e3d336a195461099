// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.homepage



class ExpertLibActivity : androidx.appcompat.app.AppCompatActivity()
