// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.capital_operation.capital.publish



class PublishCapitalActivity : androidx.appcompat.app.AppCompatActivity()
