/*
 * Stand-in for the fleet usage-statistics API, which no package registry serves. The project only
 * passes it on, so it has no members.
 */
package fleet.reporting.fus.api

interface FusApi
