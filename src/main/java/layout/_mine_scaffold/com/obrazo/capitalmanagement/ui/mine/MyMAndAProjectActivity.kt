// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.mine



class MyMAndAProjectActivity : androidx.appcompat.app.AppCompatActivity()
